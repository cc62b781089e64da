package com.atlassian.jira.plugin.projectpanel.impl;

import com.atlassian.jira.plugin.projectpanel.ProjectTabPanel;
import com.atlassian.jira.project.browse.BrowseContext;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/** Stand-in for Jira's AbstractProjectTabPanel: renders the module's "view" Velocity template. */
public abstract class AbstractProjectTabPanel implements ProjectTabPanel {
    private static final VelocityEngine velocity = new VelocityEngine();
    private String viewTemplate;

    static {
        velocity.setProperty("resource.loaders", "class");
        velocity.setProperty("resource.loader.class.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
        velocity.setProperty("event_handler.reference_insertion.class", "org.apache.velocity.app.event.implement.EscapeHtmlReference");
        velocity.init();
    }

    public void init(String viewTemplate) {
        this.viewTemplate = viewTemplate;
    }

    protected Map<String, Object> createVelocityParams(BrowseContext ctx) {
        return new HashMap<String, Object>();
    }

    /**
     * Jira renders through the module descriptor's view resource; this stub merges the stored path
     * with one shared classpath Velocity engine.
     */
    public String getHtml(BrowseContext ctx) {
        StringWriter html = new StringWriter();
        velocity.getTemplate(viewTemplate, "UTF-8").merge(new VelocityContext(createVelocityParams(ctx)), html);
        return html.toString();
    }
}
