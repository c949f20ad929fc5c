package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public abstract class l11 {
    static {
        new t11(0);
        new t11(3);
        new t11(4);
        new t11(2);
        new t11(6);
        new t11(7);
        new t11(5);
        new t11(8);
        int ignored = j71.a;
        // Any GeneralSecurityException thrown during registration makes loading this class fail,
        // so every later use of l11 also fails.
        try {
            a();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void a() throws GeneralSecurityException {
        p11 primitive = p11.b;
        AtomicReference reference = j11.a;
        synchronized (j11.class) {
            k31.b.d(primitive);
        }
        r41.a();
        j11.a(new t11(0));
        l31 registry = l31.b;
        registry.e(x11.a);
        registry.d(x11.b);
        registry.c(x11.c);
        registry.b(x11.d);
        j11.a(new t11(3));
        registry.e(i21.a);
        registry.d(i21.b);
        registry.c(i21.c);
        registry.b(i21.d);
        // When b31.a() is true, registration stops here. Only the t11(0) and t11(3) groups and the
        // x11 and i21 entries are registered; everything below is skipped.
        if (b31.a()) {
            return;
        }
        // Each group registers its t11 entry with j11 before its four registry entries.
        j11.a(new t11(2));
        registry.e(c21.a);
        registry.d(c21.b);
        registry.c(c21.c);
        registry.b(c21.d);
        // Registered only when the installed providers offer AES-GCM-SIV.
        boolean gcmSivAvailable = true;
        try {
            Cipher.getInstance("AES/GCM-SIV/NoPadding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException ignored) {
            gcmSivAvailable = false;
        }
        if (gcmSivAvailable) {
            j11.a(new t11(4));
            registry.e(m21.a);
            registry.d(m21.b);
            registry.c(m21.c);
            registry.b(m21.d);
        }
        j11.a(new t11(5));
        registry.e(q21.a);
        registry.d(q21.b);
        registry.c(q21.c);
        registry.b(q21.d);
        j11.a(new t11(6));
        j11.a(new t11(7));
        j11.a(new t11(8));
        registry.e(v21.a);
        registry.d(v21.b);
        registry.c(v21.c);
        registry.b(v21.d);
    }
}
