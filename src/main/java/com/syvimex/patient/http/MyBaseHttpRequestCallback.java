/*
 * Declares an empty generic callback type, bounded to BaseApiResponse subtypes.
 */
package com.syvimex.patient.http;

import com.syvimex.patient.entity.BaseApiResponse;

public class MyBaseHttpRequestCallback<T extends BaseApiResponse> {

}
