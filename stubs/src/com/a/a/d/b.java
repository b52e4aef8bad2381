// Stand-in for the OpenFeint sign-in and social service, not rebuilt here: a login's result.
package com.a.a.d;

public class b {
}
