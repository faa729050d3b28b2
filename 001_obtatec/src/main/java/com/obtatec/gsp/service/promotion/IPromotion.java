/*
 * Declares no methods at all, so implementing it adds no behaviour.
 */
package com.obtatec.gsp.service.promotion;

public interface IPromotion {
}
