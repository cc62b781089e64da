package com.atlassian.jira.plugin.projectpanel;

import com.atlassian.jira.project.browse.BrowseContext;

/** Stand-in for Jira's ProjectTabPanel: a tab on the project page, given its view template. */
public interface ProjectTabPanel {
    void init(String viewTemplate);

    String getHtml(BrowseContext ctx);

    boolean showPanel(BrowseContext ctx);
}
