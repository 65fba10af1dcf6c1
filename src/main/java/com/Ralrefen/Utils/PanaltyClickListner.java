package com.Ralrefen.Utils;

import com.Ralrefen.WebService.Bus_ResponseBean.GetCancellationPanaltyResponseBean;

/**
 * Told when a passenger of the ticket is ticked for cancellation or unticked.
 */
public interface PanaltyClickListner {
    void onClick(boolean isChecked, GetCancellationPanaltyResponseBean.CancellationPenaltyOutputBean.ToCancelPNRDetailsBean.ToCancelPaxListBean pax);
}
