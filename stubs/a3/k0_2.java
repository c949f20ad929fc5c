// Stand-in for the Google Mobile Ads SDK (not served); the remote ad manager.
package a3;

import android.os.RemoteException;

public interface k0_2 {
	void a2(s_2 callback) throws RemoteException;
}
