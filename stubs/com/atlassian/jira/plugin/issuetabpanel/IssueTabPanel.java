package com.atlassian.jira.plugin.issuetabpanel;

import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.user.ApplicationUser;

import java.util.List;

/** Stand-in for Jira's IssueTabPanel: a tab on the issue page. */
public interface IssueTabPanel {
    List getActions(Issue issue, ApplicationUser remoteUser);

    boolean showPanel(Issue issue, ApplicationUser remoteUser);
}
