package com.atlassian.jira.security.roles;

import com.atlassian.jira.user.ApplicationUser;

import java.util.Collection;

/** Stand-in for Jira's ProjectRoleActors: the users a role has in one project. */
public class ProjectRoleActors {
    private final Collection<ApplicationUser> users;

    public ProjectRoleActors(Collection<ApplicationUser> users) {
        this.users = users;
    }

    public Collection<ApplicationUser> getApplicationUsers() {
        return users;
    }
}
