package com.atlassian.jira.project;

/** Stand-in for Jira's Project: known by its id. */
public class Project {
    private final Long id;

    public Project(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
