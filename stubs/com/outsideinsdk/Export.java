/*
 * Stand-in for Oracle Outside In Technology's export (a commercial SDK, not available): it turns UTF-8 text
 * into a PDF with Apache PDFBox and nothing more. The export properties and the timeout are not used.
 */
package com.outsideinsdk;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

public class Export {

	private static final PDFont FONT = PDType1Font.HELVETICA;

	private static final float SIZE = 11, LEADING = 14, MARGIN = 50;

	public Export() {
	}

	public Export(Properties properties) {
	}

	public ExportStatusCode convert(String inputPath, String outputPath, String outputId, long timeout) {
		String text;
		try {
			text = new String(Files.readAllBytes(new File(inputPath).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return ExportStatusCode.SCCERR_FILEOPENFAILED;
		}
		try (PDDocument document = new PDDocument()) {
			PDRectangle box = PDRectangle.A4;
			float width = box.getWidth() - 2 * MARGIN;
			PDPageContentStream content = null;
			float y = 0;
			for (String line : text.split("\r?\n", -1)) {
				for (String part : wrap(drawable(line), width)) {
					if (content == null || y < MARGIN) {
						if (content != null)
							content.close();
						PDPage page = new PDPage(box);
						document.addPage(page);
						content = new PDPageContentStream(document, page);
						y = box.getHeight() - MARGIN;
					}
					content.beginText();
					content.setFont(FONT, SIZE);
					content.newLineAtOffset(MARGIN, y);
					content.showText(part);
					content.endText();
					y -= LEADING;
				}
			}
			if (content != null)
				content.close();
			document.save(outputPath);
			return ExportStatusCode.SCCERR_OK;
		} catch (IOException e) {
			return ExportStatusCode.SCCERR_FILECREATEFAILED;
		}
	}

	/** The line with each character the font can't draw replaced by '?'. */
	private static String drawable(String line) {
		StringBuilder sb = new StringBuilder();
		line.codePoints().forEach(c -> {
			String s = new String(Character.toChars(c));
			try {
				FONT.encode(s);
				sb.append(s);
			} catch (IllegalArgumentException | IOException e) {
				sb.append('?');
			}
		});
		return sb.toString();
	}

	/** The line cut into parts that fit the width, at a space where there is one. */
	private static List<String> wrap(String line, float width) throws IOException {
		List<String> parts = new ArrayList<String>();
		while (width(line) > width) {
			int end = line.length() - 1;
			while (end > 1 && width(line.substring(0, end)) > width)
				end--;
			int space = line.lastIndexOf(' ', end);
			end = space > 0 ? space : end;
			parts.add(line.substring(0, end));
			line = line.substring(end).trim();
		}
		parts.add(line);
		return parts;
	}

	private static float width(String text) throws IOException {
		return FONT.getStringWidth(text) / 1000 * SIZE;
	}
}
