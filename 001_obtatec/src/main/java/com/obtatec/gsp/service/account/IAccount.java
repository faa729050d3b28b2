/*
 * An empty interface: it declares no methods, so implementing it adds nothing.
 */
package com.obtatec.gsp.service.account;

public interface IAccount {
}
