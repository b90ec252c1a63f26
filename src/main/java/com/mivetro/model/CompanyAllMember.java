package com.mivetro.model;

/**
 * A member of a company: the same user summary (username, nickname, avatarFile) as
 * RecommendExpertList.
 */
public class CompanyAllMember extends RecommendExpertList {
}
