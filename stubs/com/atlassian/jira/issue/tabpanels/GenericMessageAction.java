package com.atlassian.jira.issue.tabpanels;

/** Stand-in for Jira's GenericMessageAction: an issue tab action whose HTML is the message. */
public class GenericMessageAction {
    private final String message;

    public GenericMessageAction(String message) {
        this.message = message;
    }

    public String getHtml() {
        return message;
    }
}
