package com.atlassian.jira.bc.project.component;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** Stand-in for Jira's ProjectComponentManager: finds the components it holds by project. */
public class ProjectComponentManager {
    private final List<ProjectComponent> components;

    /**
     * Components are fixed here; Jira's manager reads them from its database.
     */
    public ProjectComponentManager(ProjectComponent... components) {
        this.components = Arrays.asList(components);
    }

    public Collection<ProjectComponent> findAllForProject(Long projectId) {
        List<ProjectComponent> found = new ArrayList<ProjectComponent>();
        for (ProjectComponent component : components) {
            if (component.getProjectId().equals(projectId)) {
                found.add(component);
            }
        }
        return found;
    }
}
