package com.atlassian.jira.component;

import com.atlassian.jira.avatar.AvatarService;
import com.atlassian.jira.bc.project.component.ProjectComponentManager;
import com.atlassian.jira.security.JiraAuthenticationContext;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Jira's ComponentAccessor: hands back the services the host put in. */
public class ComponentAccessor {
    /**
     * Jira asks its component container; this static map keeps the last object added per type.
     */
    private static final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    public static <T> void addComponent(Class<T> type, T component) {
        components.put(type, component);
    }

    public static <T> T getComponent(Class<T> type) {
        return type.cast(components.get(type));
    }

    public static ProjectComponentManager getProjectComponentManager() {
        return getComponent(ProjectComponentManager.class);
    }

    public static AvatarService getAvatarService() {
        return getComponent(AvatarService.class);
    }

    public static JiraAuthenticationContext getJiraAuthenticationContext() {
        return getComponent(JiraAuthenticationContext.class);
    }
}
