package com.google.android.gms.internal.ads;

import android.os.IInterface;

import adclient.AdEventInfo;

/**
 * Extends IInterface, so implementations can be passed across a Binder boundary. Every method
 * returns void.
 */
public interface ll extends IInterface {
    void A();

    void H();

    void O2(dh item, String text);

    void S1(String text, int value);

    void Z(String text);

    void Z0(jp item);

    void a();

    void b();

    void d0(AdEventInfo info);

    void f3(String first, String second);

    void g0(int value);

    void j();

    void k1();

    void m1(lp item);

    void n();

    void p();

    void q();

    void q0(AdEventInfo info);

    void u();

    void w();

    void z(int value);
}
