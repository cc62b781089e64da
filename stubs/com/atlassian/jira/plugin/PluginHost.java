package com.atlassian.jira.plugin;

import com.atlassian.jira.avatar.AvatarService;
import com.atlassian.jira.bc.project.component.ProjectComponent;
import com.atlassian.jira.bc.project.component.ProjectComponentManager;
import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.tabpanels.GenericMessageAction;
import com.atlassian.jira.plugin.issuetabpanel.IssueTabPanel;
import com.atlassian.jira.plugin.projectpanel.ProjectTabPanel;
import com.atlassian.jira.project.Project;
import com.atlassian.jira.project.browse.BrowseContext;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.security.roles.ProjectRole;
import com.atlassian.jira.security.roles.ProjectRoleManager;
import com.atlassian.jira.user.ApplicationUser;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for Jira's plugin loading and tab rendering: reads atlassian-plugin.xml from the
 * classpath, creates each tab panel module, and shows a panel for an issue or a project.
 */
public class PluginHost {
    public final Map<String, Object> panels = new LinkedHashMap<String, Object>();
    public final Map<String, String> labels = new LinkedHashMap<String, String>();

    public PluginHost() throws Exception {
        NodeList modules = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(PluginHost.class.getResourceAsStream("/atlassian-plugin.xml")).getElementsByTagName("*");
        for (int i = 0; i < modules.getLength(); i++) {
            Element module = (Element) modules.item(i);
            // Any element whose tag ends in -tabpanel counts, nested ones included, whereas Jira
            // matches module types against its registered module descriptors.
            if (!module.getTagName().endsWith("-tabpanel")) {
                continue;
            }
            // Jira can inject constructor arguments into a module class; this stub only calls a
            // no-argument constructor.
            Object panel = Class.forName(module.getAttribute("class")).getDeclaredConstructor().newInstance();
            NodeList resources = module.getElementsByTagName("resource");
            for (int j = 0; j < resources.getLength(); j++) {
                Element resource = (Element) resources.item(j);
                // Jira's init gets the module descriptor; here only the view resource's location
                // is passed, and any module with one is cast to ProjectTabPanel.
                if (resource.getAttribute("name").equals("view")) {
                    ((ProjectTabPanel) panel).init(resource.getAttribute("location"));
                }
            }
            panels.put(module.getAttribute("key"), panel);
            labels.put(module.getAttribute("key"), module.getElementsByTagName("label").item(0).getTextContent());
        }
    }

    public String showIssuePanel(String key, Issue issue, ApplicationUser user) {
        ComponentAccessor.addComponent(JiraAuthenticationContext.class, new JiraAuthenticationContext(user));
        IssueTabPanel panel = (IssueTabPanel) panels.get(key);
        StringBuilder html = new StringBuilder();
        if (panel.showPanel(issue, user)) {
            for (Object action : panel.getActions(issue, user)) {
                // Jira renders any IssueAction; this stub accepts only GenericMessageAction and
                // throws ClassCastException on others.
                html.append(((GenericMessageAction) action).getHtml());
            }
        }
        return html.toString();
    }

    public String showProjectPanel(String key, Project project, ApplicationUser user) {
        ComponentAccessor.addComponent(JiraAuthenticationContext.class, new JiraAuthenticationContext(user));
        ProjectTabPanel panel = (ProjectTabPanel) panels.get(key);
        BrowseContext ctx = new BrowseContext(project);
        return panel.showPanel(ctx) ? panel.getHtml(ctx) : "";
    }

    /** Shows an issue tab for the issue, or a project tab for the issue's project. */
    public String show(String key, Issue issue, ApplicationUser user) {
        return panels.get(key) instanceof IssueTabPanel ? showIssuePanel(key, issue, user) : showProjectPanel(key, issue.getProjectObject(), user);
    }

    /** Puts a sample into the services: project 1 with roles and components, project 2, and an issue of project 1. */
    public static Issue sample() {
        ApplicationUser alice = new ApplicationUser("alice", "Alice Archer", "alice@example.com");
        ApplicationUser bob = new ApplicationUser("bob", "Bob <Builder>", "bob@example.com");
        ApplicationUser carol = new ApplicationUser("carol", "Carol Cole", "carol@example.com");
        Project project = new Project(1L);
        ProjectComponent backend = new ProjectComponent(1L, "Backend", "Server side", alice);
        ProjectComponent web = new ProjectComponent(1L, "<Web & UI>", null, null);
        ComponentAccessor.addComponent(ProjectComponentManager.class, new ProjectComponentManager(backend, web,
                new ProjectComponent(1L, "Docs", "Manuals", bob), new ProjectComponent(2L, "Billing", "", null)));
        ProjectRole users = new ProjectRole("Users");
        ProjectRole developers = new ProjectRole("Developers");
        ProjectRole administrators = new ProjectRole("Administrators");
        ProjectRoleManager roleManager = new ProjectRoleManager(users, developers, administrators);
        roleManager.addActors(developers, project, alice, bob);
        roleManager.addActors(users, project, carol);
        roleManager.addActors(administrators, new Project(2L), carol);
        ComponentAccessor.addComponent(ProjectRoleManager.class, roleManager);
        ComponentAccessor.addComponent(AvatarService.class, new AvatarService());
        return new Issue(project, backend, web);
    }

    public static void main(String[] args) throws Exception {
        Issue issue = sample();
        ApplicationUser viewer = new ApplicationUser("admin", "Administrator", "admin@example.com");
        PluginHost host = new PluginHost();
        for (Map.Entry<String, String> label : host.labels.entrySet()) {
            System.out.println("== " + label.getValue());
            System.out.println(host.show(label.getKey(), issue, viewer));
        }
    }
}
