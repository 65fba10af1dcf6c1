/*
 * Holds one tariff plan as parsed from a plan-fetch reply. TariffPlanDTHFragment fills it through
 * the setters, one JSON key per field. Only id is numeric; amount, talktime and validity stay as
 * the strings the server sent, so nothing here does arithmetic on them.
 */
package com.Ralrefen.Models;

public class TariffPlanList {

    /**
     * Taken from the JSON "id" key with getInt, so a non-numeric value fails during parsing rather
     * than here.
     */
    private int id;
    /**
     * Filled from "circle_id"; its accessors are named setCircleId and getCircleId, with a
     * different case from the field.
     */
    private String circleID;
    private String operatorID;
    private String rechargeAmount;
    private String rechargeTalktime;
    private String rechargeValidity;
    /**
     * shortDesc and longDesc are set through setRechargeShortDesc and setRechargeLongDesc, from
     * "recharge_short_desc" and "recharge_long_desc".
     */
    private String shortDesc;
    private String longDesc;
    /**
     * Filled from "recharge_type", read per plan and separate from the rctype sent with the
     * request.
     */
    private String rechargeType;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCircleId(String circleId) {
        this.circleID = circleId;
    }

    public String getCircleId() {
        return circleID;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }

    public String getOperatorID() {
        return operatorID;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeTalktime(String rechargeTalktime) {
        this.rechargeTalktime = rechargeTalktime;
    }

    public String getRechargeTalktime() {
        return rechargeTalktime;
    }

    public void setRechargeValidity(String rechargeValidity) {
        this.rechargeValidity = rechargeValidity;
    }

    public String getRechargeValidity() {
        return rechargeValidity;
    }

    public void setRechargeShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getRechargeShortDesc() {
        return shortDesc;
    }

    public void setRechargeLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public String getRechargeLongDesc() {
        return longDesc;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getRechargeType() {
        return rechargeType;
    }
}
