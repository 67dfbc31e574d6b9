package com.brirovan.wongame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

public class ResourceIdsTest {
	/**
	 * aapt gives a resource that values/public.xml does not pin a new id without a word, so each id
	 * in its R.txt must be the one the committed R.java holds.
	 */
	@Test
	public void everyPackagedResourceKeepsItsIdFromRJava() throws Exception {
		List<String> symbols = Files.readAllLines(Paths.get(System.getProperty("aapt.rtxt")));
		assertTrue(!symbols.isEmpty());
		for (String symbol : symbols) {
			String[] field = symbol.split(" ");
			int id = Class.forName("com.brirovan.wongame.R$" + field[1]).getField(field[2]).getInt(null);
			assertEquals(symbol, (int) Integer.decode(field[3]), id);
		}
	}
}
