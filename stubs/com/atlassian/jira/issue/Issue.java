package com.atlassian.jira.issue;

import com.atlassian.jira.bc.project.component.ProjectComponent;
import com.atlassian.jira.project.Project;

import java.util.Arrays;
import java.util.Collection;

/** Stand-in for Jira's Issue: its project and the components set on it. */
public class Issue {
    private final Project project;
    private final Collection<ProjectComponent> components;

    /**
     * Components are fixed here; Jira loads an issue's from its database.
     */
    public Issue(Project project, ProjectComponent... components) {
        this.project = project;
        this.components = Arrays.asList(components);
    }

    public Project getProjectObject() {
        return project;
    }

    public Collection<ProjectComponent> getComponents() {
        return components;
    }
}
