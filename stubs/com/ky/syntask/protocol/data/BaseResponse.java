/*
 * Stand-in for the maker's syntask library: the base of every response body.
 */
package com.ky.syntask.protocol.data;

public class BaseResponse {
}
