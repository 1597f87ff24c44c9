/*
 * Checks the converter bean taken from the running webapp. It covers which source names it offers
 * PDF conversion for, and whether converting the same text file from a file, a stream and a file
 * URL each gives a PDF named notes.pdf that holds the notes text. It also checks the exact error
 * raised when no converter fits.
 */
package com.melnelor.dcc.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melnelor.bdf.util.file.DistFile;
import com.melnelor.dcc.WebApp;
import com.melnelor.dcc.material.service.FileConverterService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

public class FileConverterTest {

	private static final String TEXT = "First line of the notes\nSecond line\nThird line";

	private FileConverterService service() throws Exception {
		return (FileConverterService) WebApp.bean("fileConverterService");
	}

	private static File notes() throws Exception {
		File file = new File(Files.createTempDirectory("notes").toFile(), "notes.txt");
		Files.write(file.toPath(), TEXT.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static void assertPdfOfNotes(DistFile pdf) throws Exception {
		assertEquals("notes.pdf", pdf.getOriginalFileName());
		assertEquals("application/pdf", pdf.getMimeType());
		try (PDDocument document = PDDocument.load(pdf.getFile())) {
			// The stripped text ends with a line break and may use CRLF, so it is trimmed and
			// normalised before being compared with TEXT.
			assertEquals(TEXT, new PDFTextStripper().getText(document).trim().replace("\r\n", "\n"));
		}
	}

	/**
	 * Counts folders directly under the system temp folder that contain a file of this name.
	 */
	private static long copiesInTemp(String name) throws Exception {
		try (Stream<Path> folders = Files.list(Paths.get(System.getProperty("java.io.tmpdir")))) {
			return folders.filter(folder -> Files.exists(folder.resolve(name))).count();
		}
	}

	@Test
	public void saysWhichConversionsAreOffered() throws Exception {
		assertTrue(service().hasConverter(".pdf", "notes.txt"));
		assertFalse(service().hasConverter(".pdf", "photo.bmp"));
	}

	@Test
	public void convertsFileStreamAndUrlToPdf() throws Exception {
		File notes = notes();
		assertPdfOfNotes(service().convertFromFile(".pdf", notes));
		// Taken after the file conversion, so any copy that one leaves behind is already counted;
		// the stream conversion must not add another.
		long copies = copiesInTemp("notes.txt");
		try (InputStream in = new FileInputStream(notes)) {
			assertPdfOfNotes(service().convertFromStream(".pdf", "notes.txt", in));
		}
		assertEquals(copies, copiesInTemp("notes.txt"));
		assertPdfOfNotes(service().convertFromUrl(".pdf", notes.toURI().toString()));
	}

	@Test
	public void refusesUnofferedConversion() throws Exception {
		// The photo sits in its own new temp folder; a single byte is enough, since the check only
		// needs the file to exist.
		File photo = new File(notes().getParentFile(), "photo.bmp");
		Files.write(photo.toPath(), new byte[] { 1 });
		try {
			service().convertFromFile(".pdf", photo);
			fail();
		} catch (RuntimeException e) {
			assertEquals("the fileConverter not found! [targetFormat:.pdf] [sourceFileName:photo.bmp]", e.getMessage());
		}
	}
}
