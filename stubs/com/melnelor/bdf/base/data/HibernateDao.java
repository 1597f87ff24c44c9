/*
 * Stand-in for the base framework's (com.melnelor.bdf, not available) Hibernate DAO, the bean "baseDao".
 * Each call runs in its own transaction, or joins the caller's.
 */
package com.melnelor.bdf.base.data;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class HibernateDao {

	private SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public Object get(Class<?> clazz, Serializable id) {
		return sessionFactory.getCurrentSession().get(clazz, id);
	}

	public void save(Object entity) {
		sessionFactory.getCurrentSession().saveOrUpdate(entity);
	}

	public void delete(Object entity) {
		sessionFactory.getCurrentSession().delete(entity);
	}

	public Criteria getCriteria(Class<?> clazz) {
		return sessionFactory.getCurrentSession().createCriteria(clazz);
	}

	private Criteria getCriteria(Class<?> clazz, List<Criterion> criterions) {
		Criteria criteria = getCriteria(clazz);
		criterions.forEach(criteria::add);
		return criteria;
	}

	public List<?> criteria(Class<?> clazz, List<Criterion> criterions) {
		return getCriteria(clazz, criterions).list();
	}

	public List<?> criteria(Class<?> clazz, Criterion criterion, Order... orders) {
		Criteria criteria = getCriteria(clazz).add(criterion);
		for (Order order : orders)
			criteria.addOrder(order);
		return criteria.list();
	}

	public long count(Class<?> clazz, List<Criterion> criterions) {
		return (Long) getCriteria(clazz, criterions).setProjection(Projections.rowCount()).uniqueResult();
	}
}
