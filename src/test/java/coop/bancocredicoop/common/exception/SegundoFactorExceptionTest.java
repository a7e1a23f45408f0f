/*
 * Checks the two cause flags of SegundoFactorException. isCausaBloqueado holds only for code
 * "00004" and is false for a null code. isCausaDesinccronizado holds for "softtoken.449" but not
 * for the bare prefix or when there is no VU code.
 */
package coop.bancocredicoop.common.exception;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SegundoFactorExceptionTest {

	@Test
	public void bloqueadoSoloConCodigoBloqueado() {
		assertTrue(new SegundoFactorException("00004").isCausaBloqueado());
		assertFalse(new SegundoFactorException("00001").isCausaBloqueado());
		assertFalse(new SegundoFactorException(null).isCausaBloqueado());
	}

	@Test
	public void desincronizadoSoloConCodigoVUCompleto() {
		assertTrue(new SegundoFactorException("m", null, "00001", "softtoken.449").isCausaDesinccronizado());
		assertFalse(new SegundoFactorException("m", null, "00001", "softtoken.").isCausaDesinccronizado());
		assertFalse(new SegundoFactorException("m", null, "00001").isCausaDesinccronizado());
	}
}
