package com.melnelor.dcc.audit;

/**
 * 可审计的实体
 */
public interface AuditableEntity {
}
