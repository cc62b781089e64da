package com.atlassian.jira.security.roles;

import com.atlassian.jira.project.Project;
import com.atlassian.jira.user.ApplicationUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Jira's ProjectRoleManager: the roles, and each role's users per project. */
public class ProjectRoleManager {
    private final List<ProjectRole> roles;
    /**
     * Unlike Jira's stored actors, users are keyed by role object and project id, and a repeat
     * addActors replaces them.
     */
    private final Map<List<Object>, Collection<ApplicationUser>> actors = new HashMap<List<Object>, Collection<ApplicationUser>>();

    public ProjectRoleManager(ProjectRole... roles) {
        this.roles = Arrays.asList(roles);
    }

    public void addActors(ProjectRole role, Project project, ApplicationUser... users) {
        actors.put(Arrays.<Object>asList(role, project.getId()), Arrays.asList(users));
    }

    public Collection<ProjectRole> getProjectRoles() {
        return roles;
    }

    public ProjectRoleActors getProjectRoleActors(ProjectRole role, Project project) {
        Collection<ApplicationUser> users = actors.get(Arrays.<Object>asList(role, project.getId()));
        return new ProjectRoleActors(users == null ? new ArrayList<ApplicationUser>() : users);
    }
}
