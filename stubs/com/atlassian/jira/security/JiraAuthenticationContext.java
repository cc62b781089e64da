package com.atlassian.jira.security;

import com.atlassian.jira.user.ApplicationUser;

/** Stand-in for Jira's JiraAuthenticationContext: holds the logged-in user. */
public class JiraAuthenticationContext {
    private final ApplicationUser user;

    /**
     * Fixed user; Jira's follows each request thread.
     */
    public JiraAuthenticationContext(ApplicationUser user) {
        this.user = user;
    }

    public ApplicationUser getLoggedInUser() {
        return user;
    }

    public ApplicationUser getUser() {
        return user;
    }
}
