package com.atlassian.jira.user;

/** Stand-in for Jira's ApplicationUser: user name, display name and email address. */
public class ApplicationUser {
    /**
     * No user key here; Jira's users also carry a key.
     */
    private final String name;
    private final String displayName;
    private final String emailAddress;

    public ApplicationUser(String name, String displayName, String emailAddress) {
        this.name = name;
        this.displayName = displayName;
        this.emailAddress = emailAddress;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }
}
