/*
 * JPA entity for one row of PCC_FILESTORELOG, recording ouser, the integer otype and the timestamp
 * otime against the ifile string, marked with @DataBase("instances"). As with the attribute
 * entity, the mappings sit on the getters, so persistence goes through the accessors. Ids are
 * drawn one at a time from their own sequence.
 */
package com.melnelor.dcc.material.entity.instance;

import com.melnelor.bdf.base.data.DataBase;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("base")
@Table(name = "PCC_FILESTORELOG")
@DataBase("instances")
public class FileStoreLogEntity implements Serializable, FileStoreLog {

	private static final long serialVersionUID = -4746425226368995286L;

	private Integer id;

	private String ouser;

	private Integer otype;

	private Date otime;

	private String ifile;

	/**
	 * Leaves otime null; callers set it through setOtime before saving if a time is needed.
	 */
	public FileStoreLogEntity(Integer id, String ouser, Integer otype,
			String ifile) {
		this.id = id;
		this.ouser = ouser;
		this.otype = otype;
		this.ifile = ifile;
	}

	public FileStoreLogEntity() {
	}

	/**
	 * Sequence S_PCC_FILESTORELOG with allocationSize 1 yields each id from its own sequence call.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
	@SequenceGenerator(name = "generator", sequenceName = "S_PCC_FILESTORELOG", initialValue = 1, allocationSize = 1)
	@Column(name = "ID", unique = true, nullable = false, precision = 10, scale = 0)
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "OUSER", length = 64)
	public String getOuser() {
		return this.ouser;
	}

	public void setOuser(String ouser) {
		this.ouser = ouser;
	}

	@Column(name = "OTYPE", precision = 10, scale = 0)
	public Integer getOtype() {
		return this.otype;
	}

	public void setOtype(Integer otype) {
		this.otype = otype;
	}

	/**
	 * Stored as a full timestamp, so the time of day is kept along with the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "OTIME", length = 7)
	public Date getOtime() {
		return otime;
	}

	@Override
	public void setOtime(Date otime) {
		this.otime = otime;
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
