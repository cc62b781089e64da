/*
 * Renders, as HTML for an issue tab, one row per project role of the issue's project. Each row
 * holds a nested table of the role's users with avatar, display name and a mailto link. getActions
 * first collects a map of role names to users, sorted by name, then walks it to build the markup,
 * returning it as a single GenericMessageAction. showPanel shows the tab for every issue. The role
 * gathering matches the project tab panel's createVelocityParams.
 */
package com.norlero.jira.plugins.panels;

import com.atlassian.jira.avatar.Avatar;
import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.tabpanels.GenericMessageAction;
import com.atlassian.jira.plugin.issuetabpanel.AbstractIssueTabPanel;
import com.atlassian.jira.plugin.issuetabpanel.IssueTabPanel;
import com.atlassian.jira.project.Project;
import com.atlassian.jira.security.roles.ProjectRole;
import com.atlassian.jira.security.roles.ProjectRoleActors;
import com.atlassian.jira.security.roles.ProjectRoleManager;
import com.atlassian.jira.user.ApplicationUser;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectRolesIssueTabPanel extends AbstractIssueTabPanel implements IssueTabPanel {
    private static final Logger log = LoggerFactory.getLogger(ProjectRolesIssueTabPanel.class);
    /**
     * Obtained once at construction and shared by every call to getActions.
     */
    private ProjectRoleManager projectRoleManager = ComponentAccessor.getComponent(ProjectRoleManager.class);

    @Override
    public boolean showPanel(Issue issue, ApplicationUser remoteUser) {
        return true;
    }

    @Override
    public List getActions(Issue issue, ApplicationUser remoteUser) {

        StringBuilder stringBuilder = new StringBuilder();
        // The outer table is opened before any data is gathered and closed only after every role
        // row has been appended.
        stringBuilder.append("<table class='aui'>");

        Project project = issue.getProjectObject();

        Collection<ProjectRole> projectRoles = projectRoleManager.getProjectRoles();
        // Sorting by role name fixes the row order alphabetically. Roles with the same name
        // collapse into one row holding the last one's users.
        TreeMap<String, Collection> people = new TreeMap<String, Collection>();

        // Every role the manager returns gets a row, each filled with the actors that role has in
        // the issue's project.
        for (ProjectRole projectRole : projectRoles) {
            ProjectRoleActors roleActors = projectRoleManager.getProjectRoleActors(projectRole, project);
            people.put(projectRole.getName(),roleActors.getApplicationUsers());
        }

        for(Map.Entry<String, Collection> entry : people.entrySet()) {
            stringBuilder.append("<tr><td>" + StringEscapeUtils.escapeHtml4(entry.getKey()) + "</td>");
            // The map's values are raw Collections, so they are read here as ApplicationUser
            // collections without a type check.
            Collection<ApplicationUser> users = entry.getValue();

            // A role with no users still gets a row, with an empty nested table.
            stringBuilder.append("<td><table>");
            for (ApplicationUser user : users) {
                stringBuilder.append("<tr>");
                // The avatar URL is requested for the logged-in user at MEDIUM size for each
                // member.
                stringBuilder.append(" <td><span class='aui-avatar aui-avatar-small'><span class='aui-avatar-inner'><img src='" + ComponentAccessor.getAvatarService().getAvatarURL(ComponentAccessor.getJiraAuthenticationContext().getLoggedInUser(), user, Avatar.Size.MEDIUM) + "'/></span></span></td>");
                stringBuilder.append("<td>" + StringEscapeUtils.escapeHtml4(user.getDisplayName()) + "<br /><a href='mailto:" + StringEscapeUtils.escapeHtml4(user.getEmailAddress()) + "'>" + StringEscapeUtils.escapeHtml4(user.getEmailAddress()) + "</a></td></tr>");

            }
            stringBuilder.append("</table></td>");
            stringBuilder.append("</tr>");

        }

        stringBuilder.append("</table>");
        // The whole role table is returned as one action in a one-element list.
        return Collections.singletonList(new GenericMessageAction(stringBuilder.toString()));
    }
}
