package app.pay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesEncryptorTest {

	@Test
	public void encryptsWithTheBase64KeyToBase64() throws Exception {
		// openssl enc -des-ecb -K 3132333435363738 gives the same bytes for this text
		assertEquals("QjpH0EHbSpnPkizPGM2wh6/361d6MIEd", DesEncryptor.encrypt("order=1001&price=600", "MTIzNDU2Nzg="));
	}
}
