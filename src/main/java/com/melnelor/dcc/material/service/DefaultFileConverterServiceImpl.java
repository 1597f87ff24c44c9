/*
 * Converts files from one format to another by choosing a FileConverter from an injected map keyed
 * by "source->target" extension pairs. Each of the three conversion entry points (file, stream,
 * URL) resolves a converter through getFileConverter and throws when none matches. Each then wraps
 * the converter's output file in a DistFile, naming it from the source base name plus the
 * converter's output extension and tagging it with the converter's MIME type. For URL input, the
 * file fetched through FileUtil is deleted once conversion ends.
 */
package com.melnelor.dcc.material.service;

import com.melnelor.bdf.util.file.DistFile;
import com.melnelor.bdf.util.file.FileUtil;
import com.melnelor.bdf.util.path.PathUtil;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * 文件转换服务实现
 * <p>
 * 实现文件转换相关方法
 * </p>
 *
 */
public class DefaultFileConverterServiceImpl implements FileConverterService {

    /**
     * Keys must be lowercase "source->target" extensions without dots, for example "docx->pdf",
     * because the lookup key is always lowercased before matching.
     */
    public Map<String, FileConverter> fileConverterMap;

    public Map<String, FileConverter> getFileConverterMap() {
        return fileConverterMap;
    }

    public void setFileConverterMap(Map<String, FileConverter> fileConverterMap) {
        this.fileConverterMap = fileConverterMap;
    }

    /**
     * Returns null when the map is null or empty, or when either argument is null or empty.
     * Otherwise both arguments are reduced to the text after their last dot. For example,
     * targetFormat ".PDF" and sourceFileName "report.v2.DOCX" give the key "docx->pdf"; an
     * argument with no dot is used whole.
     */
    public FileConverter getFileConverter(String targetFormat, String sourceFileName) {
        if (fileConverterMap == null || fileConverterMap.size() == 0
                || targetFormat == null || targetFormat.length() == 0
                || sourceFileName == null || sourceFileName.length() == 0)
            return null;

        int index = targetFormat.lastIndexOf(".");
        targetFormat = index == -1
                ? targetFormat
                : targetFormat.substring(index + 1);

        index = sourceFileName.lastIndexOf(".");
        String sourceFormat = index == -1
                ? sourceFileName
                : sourceFileName.substring(index + 1);

        String key = sourceFormat.toLowerCase() + "->" + targetFormat.toLowerCase();

        if (fileConverterMap.containsKey(key))
            return fileConverterMap.get(key);

        return null;
    }

    /**
     * Takes PathUtil's file name, then that name without its extension, and appends
     * getOutputExtension as is; no separator is added, so any dot must come from the converter's
     * extension.
     */
    protected String buildNewFileName(FileConverter fileConverter, String sourceFileName) {
        sourceFileName = PathUtil.getFileName(sourceFileName);
        sourceFileName = PathUtil.getFileNameWithoutExtension(sourceFileName);

        return sourceFileName + fileConverter.getOutputExtension();
    }

    /**
     * Throws RuntimeException for a null source file, for a file that does not exist, and when no
     * converter matches. The source file itself is left in place.
     */
    public DistFile convertFromFile(String targetFormat, File sourceFile) {
        if (sourceFile == null)
            throw new RuntimeException("the sourceFile is empty!");

        if (!sourceFile.exists())
            throw new RuntimeException("the sourceFile not exists! [filePath:" + sourceFile.getAbsolutePath() + "]");

        FileConverter fileConverter = getFileConverter(targetFormat, sourceFile.getName());
        if (fileConverter == null) {
            String message = "the fileConverter not found! [targetFormat:" + targetFormat + "] [sourceFileName:" + sourceFile.getName() + "]";
            throw new RuntimeException(message);
        }

        File file = fileConverter.convertFromFile(sourceFile);
        DistFile distFile = new DistFile(file);
        distFile.setOriginalFileName(buildNewFileName(fileConverter, sourceFile.getName()));
        distFile.setMimeType(fileConverter.getOutputMimeType());

        return distFile;
    }

    /**
     * Only the stream is checked here. A null or empty sourceFileName makes getFileConverter
     * return null, which ends in the "fileConverter not found" exception.
     */
    public DistFile convertFromStream(String targetFormat, String sourceFileName, InputStream sourceFileStream) {
        if (sourceFileStream == null)
            throw new RuntimeException("the sourceFileStream is empty!");

        FileConverter fileConverter = getFileConverter(targetFormat, sourceFileName);
        if (fileConverter == null) {
            String message = "the fileConverter not found! [targetFormat:" + targetFormat + "] [sourceFileName:" + sourceFileName + "]";
            throw new RuntimeException(message);
        }

        File file = fileConverter.convertFromStream(sourceFileStream, sourceFileName);
        DistFile distFile = new DistFile(file);
        distFile.setOriginalFileName(buildNewFileName(fileConverter, sourceFileName));
        distFile.setMimeType(fileConverter.getOutputMimeType());

        return distFile;
    }

    /**
     * 根据文件URL地址转换文件格式
     *
     * @param targetFormat  目标文件格式(如：.pdf)
     * @param sourceFileUrl 源文件URL地址
     * @return 转换后的文件对象
     */
    public DistFile convertFromUrl(String targetFormat, String sourceFileUrl) {
        // The converter is chosen by the fetched file's original name, and by the local file's own
        // name when no original name is set.
        DistFile distFile = FileUtil.getFile(sourceFileUrl);

        if (distFile != null && distFile.exists()) {
            String fileName = distFile.getOriginalFileName();
            if (fileName == null || fileName.length() == 0)
                fileName = distFile.getFile().getName();

            FileConverter fileConverter = getFileConverter(targetFormat, fileName);
            if (fileConverter == null) {
                String message = "the fileConverter not found! [targetFormat:" + targetFormat + "] [sourceFileName:" + fileName + "]";
                throw new RuntimeException(message);
            }

            // The finally block deletes the fetched source copy after conversion, including when
            // the converter throws, so only the converted output remains.
            try {
                File file = fileConverter.convertFromFile(distFile.getFile());

                DistFile targetFile = new DistFile(file);
                targetFile.setOriginalFileName(buildNewFileName(fileConverter, fileName));
                targetFile.setMimeType(fileConverter.getOutputMimeType());

                return targetFile;
            } finally {
                if (distFile != null)
                    distFile.delete();
            }
        }

        // Reached when FileUtil returns null or a file that does not exist.
        throw new RuntimeException("the sourceFile not exists! [fileUrl:" + sourceFileUrl + "]");
    }

    /**
     * Applies the same extension and lowercase rules as getFileConverter, so a true result means
     * the convert methods will find a converter for these arguments.
     */
    public boolean hasConverter(String targetFormat, String sourceFileName) {
        FileConverter fileConverter = getFileConverter(targetFormat, sourceFileName);
        return fileConverter != null;
    }
}
