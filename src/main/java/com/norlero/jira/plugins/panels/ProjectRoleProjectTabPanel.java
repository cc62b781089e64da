/*
 * Supplies Velocity parameters for a project tab that lists the members of each project role.
 * createVelocityParams adds to the base parameters a map of role names to users, sorted by role
 * name. It also adds the avatar service, the current user and an avatar size, so the view can draw
 * each user's avatar. showPanel shows the tab for every project.
 */
package com.norlero.jira.plugins.panels;

import com.atlassian.jira.avatar.Avatar;
import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.plugin.projectpanel.ProjectTabPanel;
import com.atlassian.jira.plugin.projectpanel.impl.AbstractProjectTabPanel;
import com.atlassian.jira.project.Project;
import com.atlassian.jira.project.browse.BrowseContext;
import com.atlassian.jira.security.roles.ProjectRole;
import com.atlassian.jira.security.roles.ProjectRoleActors;
import com.atlassian.jira.security.roles.ProjectRoleManager;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectRoleProjectTabPanel extends AbstractProjectTabPanel implements ProjectTabPanel {
    private static final Logger log = LoggerFactory.getLogger(ProjectRoleProjectTabPanel.class);
    /**
     * Fetched once from ComponentAccessor when the panel is constructed, then reused on every
     * render.
     */
    ProjectRoleManager projectRoleManager = ComponentAccessor.getComponent(ProjectRoleManager.class);

    @Override
    protected Map<String, Object> createVelocityParams(BrowseContext ctx) {

        Map<String, Object> params = super.createVelocityParams(ctx);
        Project project = ctx.getProject();

        Collection<ProjectRole> projectRoles = projectRoleManager.getProjectRoles();
        // A TreeMap keeps role names in String natural order, so roles come out sorted, e.g.
        // "Administrators" before "Developers". If two roles share a name, the later one's users
        // replace the earlier.
        TreeMap<String, Collection> people = new TreeMap<String, Collection>();

        for (ProjectRole projectRole : projectRoles) {
            // Each role's actors are resolved against the browsed project, so the users listed are
            // that role's members in this project only.
            ProjectRoleActors roleActors = projectRoleManager.getProjectRoleActors(projectRole, project);
            people.put(projectRole.getName(),roleActors.getApplicationUsers());
        }

        // These keys are the names under which the Velocity context exposes the role map and the
        // avatar helpers.
        params.put("people", people);
        params.put("avatarService", ComponentAccessor.getAvatarService());
        params.put("loggedInUser", ComponentAccessor.getJiraAuthenticationContext().getUser());
        params.put("avatarSize", Avatar.Size.MEDIUM);

        return params;
    }

    @Override
    public boolean showPanel(BrowseContext context) {
        return true;
    }
}
