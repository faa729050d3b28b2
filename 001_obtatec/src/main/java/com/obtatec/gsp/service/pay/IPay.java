/*
 * An empty interface with no methods; implementing it adds no behaviour.
 */
package com.obtatec.gsp.service.pay;

public interface IPay {
}
