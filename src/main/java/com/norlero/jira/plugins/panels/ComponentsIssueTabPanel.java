/*
 * Builds the HTML for an issue tab with two AUI tables: the components set on the issue, then
 * every component of the issue's project. getActions renders both sections into one string and
 * wraps it in a single GenericMessageAction, so the tab shows one block of markup. showPanel makes
 * the tab visible for every issue and user. Component names, lead display names and descriptions
 * are HTML-escaped before they go into the markup.
 */
package com.norlero.jira.plugins.panels;

import com.atlassian.jira.avatar.Avatar;
import com.atlassian.jira.bc.project.component.ProjectComponent;
import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.tabpanels.GenericMessageAction;
import com.atlassian.jira.plugin.issuetabpanel.AbstractIssueTabPanel;
import com.atlassian.jira.plugin.issuetabpanel.IssueTabPanel;
import com.atlassian.jira.user.ApplicationUser;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComponentsIssueTabPanel extends AbstractIssueTabPanel implements IssueTabPanel {
    private static final Logger log = LoggerFactory.getLogger(ComponentsIssueTabPanel.class);

    @Override
    public List getActions(Issue issue, ApplicationUser remoteUser) {
        // Looked up by the issue's project id, so this holds all of the project's components,
        // including ones not set on the issue. It is fetched up front and used only by the second
        // section.
        Collection<ProjectComponent> components = ComponentAccessor.getProjectComponentManager().findAllForProject(issue.getProjectObject().getId());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<div>");
        stringBuilder.append("<h6>Components related to issue</h6>");
        // An issue with no components gets the text "None." instead of an empty table. The header
        // sets up four columns: name, lead avatar, lead name and description.
        if (issue.getComponents().size() > 0) {
            stringBuilder.append("<table class='aui'>");
            stringBuilder.append("<thead><tr><th style='width: 25%;'>Component</th><th style='width: 5%;'></th><th style='width: 25%;'>Component Lead</th><th>Description</th></tr></thead>");
            stringBuilder.append("<tbody>");
            for (ProjectComponent component : issue.getComponents()) {
                // A null or empty description becomes "", so escapeHtml4 always gets a string and
                // the cell renders empty.
                String description = "";
                if (component.getDescription() != null && !component.getDescription().isEmpty()) {
                    description = component.getDescription();
                }
                stringBuilder.append("<tr>");
                // escapeHtml4 turns a name such as "R&D <core>" into "R&amp;D &lt;core&gt;", so
                // the text shows as written instead of being read as markup.
                stringBuilder.append("<td><span class='aui-icon aui-icon-small aui-iconfont-component'></span>&nbsp;" + StringEscapeUtils.escapeHtml4(component.getName()) + "</td>");
                // With a lead, the avatar cell gets an img built from the avatar service for the
                // logged-in user at MEDIUM size, and the next cell gets the lead's escaped display
                // name. Without one, the row gets a blank avatar cell and the literal
                // "Unassigned", so it still has four cells.
                if (component.getLead() != null) {
                    stringBuilder.append("<td><span class='aui-avatar aui-avatar-small'><span class='aui-avatar-inner'><img src='" + ComponentAccessor.getAvatarService().getAvatarURL(ComponentAccessor.getJiraAuthenticationContext().getLoggedInUser(), component.getComponentLead(), Avatar.Size.MEDIUM) + "' /></span></span></td><td>" + StringEscapeUtils.escapeHtml4(component.getComponentLead().getDisplayName()) + "</td>");
                } else {
                    stringBuilder.append("<td></td><td>Unassigned</td>");
                }
                stringBuilder.append("<td>" + StringEscapeUtils.escapeHtml4(description) + "</td>");
                stringBuilder.append("</tr>");
            }
            stringBuilder.append("</tbody>");
            stringBuilder.append("</table>");
        } else {
            stringBuilder.append("None.");
        }
        stringBuilder.append("</div>");
        // The second section is padded 20px to set it apart from the issue's own components.
        stringBuilder.append("<div style='padding-top:20px;'>");
        stringBuilder.append("<h6>All project components</h6>");
        // The second section repeats the row layout of the first, looping over all project
        // components, and shows "None." when the project has none.
        if (components.size() > 0) {
            stringBuilder.append("<table class='aui'>");
            stringBuilder.append("<thead><tr><th style='width: 25%;'>Component</th><th style='width: 5%;'></th><th style='width: 25%;'>Component Lead</th><th>Description</th></tr></thead>");
            stringBuilder.append("<tbody>");
            for (ProjectComponent component : components) {
                String description = "";
                if (component.getDescription() != null && !component.getDescription().isEmpty()) {
                    description = component.getDescription();
                }
                stringBuilder.append("<tr>");
                stringBuilder.append("<td><span class='aui-icon aui-icon-small aui-iconfont-component'></span>&nbsp;" + StringEscapeUtils.escapeHtml4(component.getName()) + "</td>");
                if (component.getLead() != null) {
                    // This differs from the issue table only in asking for the SMALL avatar size
                    // instead of MEDIUM.
                    stringBuilder.append("<td><span class='aui-avatar aui-avatar-small'><span class='aui-avatar-inner'><img src='" + ComponentAccessor.getAvatarService().getAvatarURL(ComponentAccessor.getJiraAuthenticationContext().getLoggedInUser(), component.getComponentLead(), Avatar.Size.SMALL) + "' /></span></span></td><td>" + StringEscapeUtils.escapeHtml4(component.getComponentLead().getDisplayName()) + "</td>");
                } else {
                    stringBuilder.append("<td></td><td>Unassigned</td>");
                }
                stringBuilder.append("<td>" + StringEscapeUtils.escapeHtml4(description) + "</td>");
                stringBuilder.append("</tr>");
            }
            stringBuilder.append("</tbody>");
            stringBuilder.append("</table>");
        } else {
            stringBuilder.append("None.");
        }
        stringBuilder.append("</div>");
        // Both sections travel as one string inside a one-element list, so the tab renders them as
        // a single action.
        return Collections.singletonList(new GenericMessageAction(stringBuilder.toString()));
    }

    @Override
    public boolean showPanel(Issue issue, ApplicationUser remoteUser) {
        // The tab is shown for any issue and user, whether or not the issue has components.
        return true;
    }
}
