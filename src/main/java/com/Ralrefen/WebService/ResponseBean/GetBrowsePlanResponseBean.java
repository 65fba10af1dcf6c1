/*
 * Carries a status string and a list of plan entries, each with amount, talk time, validity, long
 * description and type as strings. Unlike most replies here, there is no statuscode field, and the
 * list is reached through getPlanDescription.
 */
package com.Ralrefen.WebService.ResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The plan server's answer: the plans of an operator and circle.
 */
public class GetBrowsePlanResponseBean {

    private String Status;
    private List<PlanDescriptionBean> PlanDescription;

    public String getStatus() {
        return Status;
    }

    public List<PlanDescriptionBean> getPlanDescription() {
        return PlanDescription;
    }

    /**
     * Only this nested class implements Serializable. Single entries can be written with
     * ObjectOutputStream, but writing the outer bean throws NotSerializableException.
     */
    public static class PlanDescriptionBean implements Serializable {

        private String recharge_amount;
        private String recharge_talktime;
        private String recharge_validity;
        private String recharge_long_desc;
        private String recharge_type;

        public String getRecharge_amount() {
            return recharge_amount;
        }

        public String getRecharge_talktime() {
            return recharge_talktime;
        }

        public String getRecharge_validity() {
            return recharge_validity;
        }

        public String getRecharge_long_desc() {
            return recharge_long_desc;
        }

        public String getRecharge_type() {
            return recharge_type;
        }
    }
}
