package com.atlassian.jira.avatar;

/** Stand-in for Jira's Avatar type: only the sizes the panels ask for. */
public interface Avatar {
    enum Size { SMALL, MEDIUM }
}
