package com.atlassian.jira.bc.project.component;

import com.atlassian.jira.user.ApplicationUser;

/** Stand-in for Jira's ProjectComponent: a project's component with an optional lead. */
public class ProjectComponent {
    private final Long projectId;
    private final String name;
    private final String description;
    private final ApplicationUser lead;

    public ProjectComponent(Long projectId, String name, String description, ApplicationUser lead) {
        this.projectId = projectId;
        this.name = name;
        this.description = description;
        this.lead = lead;
    }

    public Long getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Gives the lead's user name; Jira's getLead gives the lead's user key.
     */
    public String getLead() {
        return lead == null ? null : lead.getName();
    }

    public ApplicationUser getComponentLead() {
        return lead;
    }
}
