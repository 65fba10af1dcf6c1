package com.Ralrefen.WebService.ResponseBean;

public class GetBankNameListResponseBean {

}
