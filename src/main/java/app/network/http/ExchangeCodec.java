/*
 * Declares the steps of one request and response exchange: writing request headers and a body of a
 * given length, flushing and finishing the request, reading response headers, the content length
 * and body, plus connection access and cancel.
 */
package app.network.http;

import eo.l_2;

import po.e0_2;
import po.g0_2;

import zn.i0_2;
import zn.m0_2;
import zn.n0_2;

public interface ExchangeCodec {

    l_2 connection();

    void writeRequestHeaders(i0_2 request);

    e0_2 openRequestBody(i0_2 request, long contentLength);

    void flushRequest();

    void finishRequest();

    m0_2 readResponseHeaders(boolean expectContinue);

    long reportedContentLength(n0_2 response);

    g0_2 openResponseBody(n0_2 response);

    void cancel();

}
