/*
 * JPA entity for one row of PCC_FILEATTRIBUTE, holding a configName, an attribute name and value,
 * and the ifile string, marked with @DataBase("instances"). The mapping annotations sit on the
 * getters, so the provider reads and writes state through the accessors rather than the fields.
 * Ids are drawn from a sequence one value at a time.
 */
package com.melnelor.dcc.material.entity.instance;

import com.melnelor.bdf.base.data.DataBase;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Declares a string discriminator column in which rows of this class carry "base".
 */
@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("base")
@Table(name = "PCC_FILEATTRIBUTE")
@DataBase("instances")
public class FileAttributeEntity implements Serializable, FileAttribute {

	private static final long serialVersionUID = -32538027194467455L;

	private Integer id;

	private String configName;

	private String attributeName;

	private String attributeValue;

	private String ifile;

	public FileAttributeEntity() {
	}

	/**
	 * Builds an instance that carries only an id; every other column stays null.
	 */
	public FileAttributeEntity(Integer id) {
		this.id = id;
	}

	public FileAttributeEntity(Integer id, String configName,
			String attributeName, String attributeValue, String ifile) {
		this.id = id;
		this.configName = configName;
		this.attributeName = attributeName;
		this.attributeValue = attributeValue;
		this.ifile = ifile;
	}

	/**
	 * Ids come from sequence S_PCC_FILEATTRIBUTE. With allocationSize 1, each insert fetches
	 * exactly one sequence value instead of caching a block.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
	@SequenceGenerator(name = "generator", sequenceName = "S_PCC_FILEATTRIBUTE", initialValue = 1, allocationSize = 1)
	@Column(name = "ID", unique = true, nullable = false, precision = 10, scale = 0)
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "CONFIGNAME", length = 64)
	public String getConfigName() {
		return configName;
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}

	@Column(name = "ATTRIBUTENAME", length = 64)
	@Override
	public String getAttributeName() {
		return this.attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	/**
	 * This column holds up to 256 characters, while configName and attributeName are limited to
	 * 64.
	 */
	@Column(name = "ATTRIBUTEVALUE", length = 256)
	@Override
	public String getAttributeValue() {
		return this.attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	@Column(name = "IFILE", length = 256)
	@Override
	public String getIfile() {
		return this.ifile;
	}

	public void setIfile(String ifile) {
		this.ifile = ifile;
	}

}
