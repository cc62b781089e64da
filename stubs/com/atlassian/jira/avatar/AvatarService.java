package com.atlassian.jira.avatar;

import com.atlassian.jira.user.ApplicationUser;

/** Stand-in for Jira's AvatarService: builds a user's avatar URL from the user name and size. */
public class AvatarService {
    public String getAvatarURL(ApplicationUser viewer, ApplicationUser avatarUser, Avatar.Size size) {
        return "/secure/useravatar/" + avatarUser.getName() + "?size=" + size.name().toLowerCase();
    }
}
