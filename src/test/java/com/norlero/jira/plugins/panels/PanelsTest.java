/*
 * Checks the HTML that three tab panels declared in atlassian-plugin.xml render for the sample
 * data: the issue components tab, and the roles tab in its issue and project forms. Before each
 * test the static services get the sample and a fresh host loads the panels. Every call passes a
 * null user.
 */
package com.norlero.jira.plugins.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.plugin.PluginHost;
import com.atlassian.jira.project.Project;

import org.junit.Before;
import org.junit.Test;

/** Each panel as the host loads it from atlassian-plugin.xml and shows it for the sample data. */
public class PanelsTest {
    private Issue issue;
    private PluginHost host;

    @Before
    public void setUp() throws Exception {
        // The sample goes into the static services before the host instantiates the panel classes.
        issue = PluginHost.sample();
        host = new PluginHost();
    }

    private String[] components(Issue issue) {
        // Element 0 is the issue's own components and element 1 is the project's list; without the
        // heading, reading element 1 throws.
        return host.showIssuePanel("components-issue-tab-panel", issue, null).split("All project components");
    }

    @Test
    public void componentsTabListsIssueThenProjectComponents() {
        // Issue rows show medium avatars and project rows show small ones; Billing belongs to
        // project 2, so it stays out.
        String[] tables = components(issue);
        assertTrue(tables[0].contains("/alice?size=medium' /></span></span></td><td>Alice Archer</td><td>Server side</td>"));
        assertFalse(tables[0].contains("Docs"));
        assertTrue(tables[1].contains("alice?size=small' />"));
        assertTrue(tables[1].contains("bob?size=small' /></span></span></td><td>Bob &lt;Builder&gt;</td><td>Manuals</td>"));
        assertFalse(tables[1].contains("Billing"));
    }

    @Test
    public void componentsTabEscapesAndFillsMissingLeadAndDescription() {
        // A null lead gives an empty avatar cell and Unassigned, a null description gives an empty
        // cell, and the name is HTML-escaped.
        assertTrue(components(issue)[0].contains("&nbsp;&lt;Web &amp; UI&gt;</td><td></td><td>Unassigned</td><td></td></tr>"));
    }

    @Test
    public void componentsTabShowsNoneWithoutComponents() {
        String[] tables = components(new Issue(issue.getProjectObject()));
        assertTrue(tables[0].endsWith("None.</div><div style='padding-top:20px;'><h6>"));
        assertTrue(tables[1].contains("Docs"));
        // Project 3 has no components, so both parts say None.; two markers with text after the
        // second split into 3 pieces.
        assertEquals(3, String.join("", components(new Issue(new Project(3L)))).split("None\\.").length);
    }

    @Test
    public void rolesIssueTabListsUsersOfEachRole() {
        assertTrue(host.show("project-roles-issue-tab-panel", issue, null).contains("<tr><td>Developers</td><td><table><tr> <td><span class='aui-avatar aui-avatar-small'><span class='aui-avatar-inner'><img src='/secure/useravatar/alice?size=medium'/></span></span></td><td>Alice Archer<br /><a href='mailto:alice@example.com'>alice@example.com</a></td></tr><tr> <td>"));
    }

    @Test
    public void rolesIssueTabSortsRolesAndKeepsEmptyOnes() {
        String html = host.show("project-roles-issue-tab-panel", issue, null);
        // Administrators comes first although roles were added as Users, Developers,
        // Administrators, and its table is empty because its only actor is in project 2.
        assertTrue(html.startsWith("<table class='aui'><tr><td>Administrators</td><td><table></table></td></tr><tr><td>Developers"));
        assertTrue(html.indexOf("Bob &lt;Builder&gt;") < html.indexOf("<tr><td>Users</td>"));
    }

    @Test
    public void rolesProjectTabRendersRolesWithTheirUsers() {
        assertTrue(host.show("project-roles-project-tab-panel", issue, null).contains("<tr><td>Developers</td><td><table>\n        <tr><td><span class='aui-avatar aui-avatar-small'><span class='aui-avatar-inner'><img src='/secure/useravatar/alice?size=medium'/></span></span></td><td>Alice Archer</td></tr>"));
    }

    @Test
    public void rolesProjectTabSortsRolesAndKeepsEmptyOnes() {
        String html = host.show("project-roles-project-tab-panel", issue, null);
        assertTrue(html.contains("<tr><td>Administrators</td><td><table>\n    </table></td></tr>\n    <tr><td>Developers</td>"));
        assertTrue(html.indexOf("Bob &lt;Builder&gt;") < html.indexOf("<tr><td>Users</td>"));
    }
}
