package com.atlassian.jira.security.roles;

/** Stand-in for Jira's ProjectRole: a named role. */
public class ProjectRole {
    private final String name;

    public ProjectRole(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
