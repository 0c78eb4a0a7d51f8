// Stand-in for Google Play services' Api (com.google.android.gms.common.api.Api), the key given to addApi.
package com.google.android.gms.common.api;

public final class Api {
}
