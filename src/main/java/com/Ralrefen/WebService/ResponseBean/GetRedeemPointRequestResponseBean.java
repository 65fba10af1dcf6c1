package com.Ralrefen.WebService.ResponseBean;

public class GetRedeemPointRequestResponseBean {

}
