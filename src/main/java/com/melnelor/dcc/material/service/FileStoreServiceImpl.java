/*
 * Stores and retrieves file content through FileStoreFacade, keyed by a file identifier ("ifile").
 * Metadata about each file is kept as name/value FileAttributeEntity rows, matched by config name,
 * ifile and attribute name. The "realpath" attribute ties an ifile to its storage path, and get,
 * delete and isExist resolve that path first. Each get, save and delete also writes a
 * FileStoreLogEntity with an operation code: 24 for get, 21 for save and 22 for delete. getOneFile
 * searches the attribute rows for a file that matches every given attribute.
 */
package com.melnelor.dcc.material.service;

import com.alibaba.fastjson.JSONObject;
import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.format.Parse;
import com.melnelor.bdf.util.string.StringUtil;
import com.melnelor.dcc.material.entity.instance.FileAttribute;
import com.melnelor.dcc.material.entity.instance.FileAttributeEntity;
import com.melnelor.dcc.material.entity.instance.FileStoreLog;
import com.melnelor.dcc.material.entity.instance.FileStoreLogEntity;
import com.melnelor.dcc.store.FileStoreFacade;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("fileStoreService")
public class FileStoreServiceImpl implements FileStoreService {

    @Resource
    private HibernateDao baseDao;

    @Resource
    private FileStoreFacade fileStoreFacade;

    public FileStoreFacade getFileStoreFacade() {
        return fileStoreFacade;
    }

    public void setFileStoreFacade(FileStoreFacade fileStoreFacade) {
        this.fileStoreFacade = fileStoreFacade;
    }

    /**
     * Returns every attribute row of one file under one config, or a new empty list when there are
     * none.
     */
    @Override
    public List<FileAttribute> getFileAttributes(String configName, String ifile) {
        List<Criterion> criList = new ArrayList<>();
        criList.add(Restrictions.eq("configName", configName));
        criList.add(Restrictions.eq("ifile", ifile));
        List<?> list = baseDao.criteria(FileAttributeEntity.class, criList);
        if (list.size() > 0) {
            return (List<FileAttribute>) list;
        }
        return new ArrayList<>();
    }

    /**
     * The content is written to the caller's stream before the log row is saved, so the log is
     * written only when the download call returns without throwing.
     */
    @Override
    public FileStoreLog get(String configName, String ifile, OutputStream out) throws Exception {
        String realPath = getRealPath(configName, ifile);
        getFileStoreFacade().downLoadFile(realPath, out, configName);
        return saveFileStoreLog(ifile, 24);
    }

    /**
     * Uses a new UUID as the ifile, unless the JSON attributes carry a "realpath" that an existing
     * attribute row under this config already holds; in that case the existing ifile is reused and
     * its attributes are overwritten. For example, {"realpath":"docs/a.txt","filename":"a.txt"}
     * with no prior match yields a fresh ifile, saves "filename", uploads to "docs/a.txt" and
     * records that path.
     */
    @Override
    public FileStoreLog save(String configName, String fileAttributes, InputStream input) throws Exception {
        String ifile = UUID.randomUUID().toString();
        String realPath = StringUtil.getEmpty();
        if (StringUtil.isNotEmpty(fileAttributes)) {
            JSONObject attributes = JSONObject.parseObject(fileAttributes);
            // This reuse check matches the key "realpath" only in exact lowercase, while the loop
            // below accepts it in any case.
            if (attributes.keySet().contains("realpath")) {
                String tfile = this.getIFile(configName, attributes.getString("realpath"));
                if (tfile != null) {
                    ifile = tfile;
                }
            }
            // Attributes with null or empty values are skipped. The other attribute rows are
            // written before the upload runs.
            for (String key : attributes.keySet()) {
                if (key.equalsIgnoreCase("realpath")) {
                    if (attributes.get(key) != null && StringUtil.isNotEmpty(attributes.get(key).toString())) {
                        realPath = attributes.get(key).toString();
                    }
                } else {
                    if (attributes.get(key) == null || StringUtil.isEmpty(attributes.get(key).toString())) {
                        continue;
                    }
                    this.saveAttribute(configName, ifile, key, attributes.get(key).toString());
                }
            }
        }
        // With no usable realpath, content goes to "configName/ifile".
        if (StringUtil.isEmpty(realPath)) {
            realPath = String.format("%s/%s", configName, ifile);
        }
        // The path returned by the facade is the one stored as "realpath", so later reads use it
        // even if it differs from the requested path.
        realPath = getFileStoreFacade().uploadFile(realPath, input, configName);
        this.saveAttribute(configName, ifile, "realpath", realPath);
        return saveFileStoreLog(ifile, 21);
    }

    /**
     * 通过真实路径获取文件标识
     *
     * @param configName 配置
     * @param realPath   真实路径
     * @return 文件标识
     */
    private String getIFile(String configName, String realPath) {
        // A blank path returns null, which makes save keep its new UUID.
        if (StringUtil.isBlank(realPath)) {
            return null;
        }
        List<Criterion> criterions = new ArrayList<>();
        criterions.add(Restrictions.eq("configName", configName));
        criterions.add(Restrictions.eq("attributeName", "realpath"));
        criterions.add(Restrictions.eq("attributeValue", realPath));
        List<?> list = baseDao.criteria(FileAttributeEntity.class, criterions);
        if (list != null && list.size() > 0) {
            // When several rows share the path, the ifile of the first row returned is used.
            return ((FileAttribute) list.get(0)).getIfile();
        }
        return null;
    }

    /**
     * Removes only the stored content and writes log code 22; the file's attribute rows are left
     * in place.
     */
    @Override
    public FileStoreLog delete(String configName, String ifile) throws Exception {
        String realPath = getRealPath(configName, ifile);
        getFileStoreFacade().delete(realPath, configName);
        return saveFileStoreLog(ifile, 22);
    }

    @Transactional
    @Override
    public boolean isExist(String configName, String ifile) throws Exception {
        String realPath = getRealPath(configName, ifile);
        return getFileStoreFacade().isExist(realPath, configName);
    }

    public FileAttribute saveAttribute(FileAttribute attribute) {
        baseDao.save(attribute);
        return attribute;
    }

    /**
     * Updates the first row that matches ifile, config and exact attribute name, or inserts a new
     * row when there is none, so repeated saves of a name do not add duplicates.
     */
    public FileAttribute saveAttribute(String configName, String ifile, String name, String value) {
        List<Criterion> criterions = new ArrayList<>();
        criterions.add(Restrictions.eq("ifile", ifile));
        criterions.add(Restrictions.eq("configName", configName));
        criterions.add(Restrictions.eq("attributeName", name));
        List<?> list = baseDao.criteria(FileAttributeEntity.class, criterions);
        if (list != null && list.size() > 0) {
            FileAttributeEntity fAttr = (FileAttributeEntity) list.get(0);
            fAttr.setAttributeValue(value);
            return this.saveAttribute(fAttr);
        }
        FileAttributeEntity fAttr = new FileAttributeEntity();
        fAttr.setConfigName(configName);
        fAttr.setIfile(ifile);
        fAttr.setAttributeName(name);
        fAttr.setAttributeValue(value);
        return this.saveAttribute(fAttr);
    }

    public FileStoreLog saveFileStoreLog(FileStoreLog fileStoreLog) {
        fileStoreLog.setOtime(new Date());
        baseDao.save(fileStoreLog);
        return fileStoreLog;
    }

    /**
     * Builds the log row with the ifile, the current time and the operation code, then saves it
     * through the overload above.
     */
    public FileStoreLog saveFileStoreLog(String ifile, int type) {
        FileStoreLogEntity fsl = new FileStoreLogEntity();
        fsl.setIfile(ifile);
        fsl.setOtime(new Date());
        fsl.setOtype(type);
        return this.saveFileStoreLog(fsl);
    }

    @Override
    public String getFileName(String configName, String ifile) {
        List<Criterion> criList = new ArrayList<>();
        criList.add(Restrictions.eq("configName", configName));
        criList.add(Restrictions.eq("ifile", ifile));
        criList.add(Restrictions.or(Restrictions.eq("attributeName", "filename").ignoreCase(), Restrictions.eq("attributeName", "name").ignoreCase()));
        List<?> list = baseDao.criteria(FileAttributeEntity.class, criList);
        if (list != null && list.size() > 0) {
            return ((FileAttribute) list.get(0)).getAttributeValue();
        }
        return StringUtil.getEmpty();
    }

    /**
     * Filters by ifile only, not by configName. Returns an empty string when no "realpath" row
     * exists, and that empty path is then passed to the facade.
     */
    public String getRealPath(String configName, String ifile) {
        List<Criterion> criterions = new ArrayList<>();
        criterions.add(Restrictions.eq("attributeName", "realpath"));
        criterions.add(Restrictions.eq("ifile", ifile));
        List<?> list = baseDao.criteria(FileAttributeEntity.class, criterions);
        if (list != null && list.size() > 0) {
            return ((FileAttribute) list.get(0)).getAttributeValue();
        }
        return StringUtil.getEmpty();
    }

    @Override
    public String getOneFile(String ifile, String fileAttributes) {
        List<FileAttribute> fileAttributeList = new ArrayList<>();
        if (StringUtil.isNotEmpty(fileAttributes)) {
            JSONObject attributes = JSONObject.parseObject(fileAttributes);
            for (String key : attributes.keySet()) {
                if (attributes.get(key) == null || StringUtil.isEmpty(attributes.get(key).toString())) {
                    continue;
                }
                FileAttributeEntity fa = new FileAttributeEntity();
                fa.setAttributeName(key);
                fa.setAttributeValue(attributes.get(key).toString());
                fileAttributeList.add(fa);
            }
        }
        return getOneFile(ifile, fileAttributeList);
    }

    /**
     * With no attributes, returns the given ifile, or an empty string. With no ifile, the
     * candidates are the distinct ifiles that have any one of the name/value pairs, under any
     * config. Each candidate must then match all pairs, checked with one count per pair, and the
     * first that does is returned. For example, {filename:a.txt, owner:x} returns the first
     * candidate that has both pairs. When an ifile is given, only that ifile is checked.
     */
    public String getOneFile(String ifile, List<FileAttribute> fileAttributes) {
        if (fileAttributes == null || fileAttributes.size() == 0) {
            return StringUtil.isEmpty(ifile) ? StringUtil.getEmpty() : ifile;
        }
        /**
         * 查出文件属性满足要求的文件标识
         */
        List<String> ifiles = new ArrayList<>();
        // Reused for each count query, and cleared before each pair.
        List<Criterion> criterions = new ArrayList<>();
        if (StringUtil.isEmpty(ifile)) {
            Criteria criteria = baseDao.getCriteria(FileAttributeEntity.class);
            Disjunction disjunction = Restrictions.disjunction();
            criteria.add(disjunction);
            for (FileAttribute fa : fileAttributes) {
                disjunction.add(Restrictions.and(Restrictions.eq("attributeName", fa.getAttributeName()),
                        Restrictions.eq("attributeValue", fa.getAttributeValue())));
            }
            criteria.setProjection(Projections.distinct(Projections.property("ifile")));
            List<?> list = criteria.list();
            for (Object obj : list) {
                ifiles.add(Parse.getString(obj, StringUtil.getEmpty()));
            }
        } else {
            ifiles.add(ifile);
        }
        for (String f : ifiles) {
            // The inner loop stops at the first missing pair, so isFind is true only when every
            // pair matched.
            boolean isFind = false;
            for (FileAttribute fa : fileAttributes) {
                criterions.clear();
                criterions.add(Restrictions.eq("attributeName", fa.getAttributeName()));
                criterions.add(Restrictions.eq("attributeValue", fa.getAttributeValue()));
                criterions.add(Restrictions.eq("ifile", f));
                if (baseDao.count(FileAttributeEntity.class, criterions) > 0) {
                    isFind = true;
                } else {
                    isFind = false;
                    break;
                }
            }
            if (isFind) {
                return f;
            }
        }
        return StringUtil.getEmpty();
    }
}
