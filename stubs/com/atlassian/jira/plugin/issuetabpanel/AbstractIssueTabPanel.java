package com.atlassian.jira.plugin.issuetabpanel;

/** Stand-in for Jira's AbstractIssueTabPanel: the base the issue tabs extend. */
public abstract class AbstractIssueTabPanel implements IssueTabPanel {
}
