/*
 * Pairs a member type's id with its display name. Both are strings with plain getters and setters
 * and no checks, so either may stay null or empty.
 */
package com.Ralrefen.WebService.ResponseBean;

/**
 * A member type the partner sign-up offers.
 */
public class MemberTypeResponseBean {

    private String memberTypeId;
    private String membertypename;

    public String getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(String memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public String getMembertypename() {
        return membertypename;
    }

    public void setMembertypename(String membertypename) {
        this.membertypename = membertypename;
    }
}
