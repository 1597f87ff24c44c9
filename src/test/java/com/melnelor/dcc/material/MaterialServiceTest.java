/*
 * Calls the material service bean directly inside the running webapp. The tests cover saving and
 * updating categories, loading a category with its nested directory tree, copying a category with
 * fresh ids, updating a directory from an entity that sets only a few fields, and turning relation
 * entities into DTOs. Each test creates its own category through the helpers, because the database
 * is shared.
 */
package com.melnelor.dcc.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.melnelor.dcc.WebApp;
import com.melnelor.dcc.material.dto.MaterialDTOConverter;
import com.melnelor.dcc.material.entity.model.MaterialCategory;
import com.melnelor.dcc.material.entity.model.MaterialCategoryEntity;
import com.melnelor.dcc.material.entity.model.MaterialDirectory;
import com.melnelor.dcc.material.entity.model.MaterialDirectoryEntity;
import com.melnelor.dcc.material.entity.model.MaterialRelationEntity;
import com.melnelor.dcc.material.service.MaterialServiceImpl;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MaterialServiceTest {

	/**
	 * Cast to the implementation class, whose methods the tests call directly.
	 */
	private MaterialServiceImpl service() throws Exception {
		return (MaterialServiceImpl) WebApp.bean("materialService");
	}

	private MaterialCategory category(String name) throws Exception {
		return service().saveMaterialCategory(new MaterialCategoryEntity(name, "说明"));
	}

	private MaterialDirectory directory(MaterialCategory category, String name, Integer parentid) throws Exception {
		MaterialDirectoryEntity directory = new MaterialDirectoryEntity();
		directory.setMaterialCategoryId(category.getId());
		directory.setDirectoryName(name);
		// Every directory made here gets override 1 and belongs to the given category.
		directory.setOverride(1);
		directory.setParentid(parentid);
		return service().saveMaterialDirectory(directory);
	}

	@Test
	public void savesGetsAndListsCategories() throws Exception {
		MaterialCategory first = category("清单一");
		MaterialCategory second = category("清单二");
		assertNotNull(first.getId());

		MaterialCategoryEntity change = new MaterialCategoryEntity("清单一改", "新说明");
		change.setId(first.getId());
		service().saveMaterialCategory(change);
		assertEquals("清单一改", service().getMaterialCategory(first.getId()).getCategoryName());

		List<MaterialCategory> list = service().getMaterialCategoryList(first.getId(), second.getId());
		assertEquals(2, list.size());

		// Saving under an id that is not stored throws, rather than inserting a new row.
		change.setId(99999);
		try {
			service().saveMaterialCategory(change);
			fail();
		} catch (RuntimeException e) {
			assertEquals("the material not found! [id:99999]", e.getMessage());
		}
	}

	@Test
	public void getsCategoryWithDirectoryTree() throws Exception {
		MaterialCategory category = category("树");
		MaterialDirectory top = directory(category, "顶层", null);
		MaterialDirectory child = directory(category, "子目录", top.getId());
		MaterialDirectory grandchild = directory(category, "孙目录", child.getId());

		MaterialCategoryEntity tree = (MaterialCategoryEntity) service().getMaterialCategoryWithChildren(category.getId());
		// Only the top directory is a direct child of the category; deeper levels hang under each
		// directory's own children.
		assertEquals(1, tree.getChildren().size());
		MaterialDirectory gotTop = tree.getChildren().get(0);
		assertEquals(top.getId(), gotTop.getId());
		assertEquals(child.getId(), gotTop.getChildren().get(0).getId());
		assertEquals(grandchild.getId(), gotTop.getChildren().get(0).getChildren().get(0).getId());
	}

	@Test
	public void copiesCategoryWithNewIdsAndRepointedParents() throws Exception {
		MaterialCategory category = category("原件");
		MaterialDirectory top = directory(category, "顶层", null);
		MaterialDirectory child = directory(category, "子目录", top.getId());

		// The copy gets the name with "-复制" appended and a new id.
		MaterialCategory copy = service().copyMaterialCategory(category.getId());
		assertEquals("原件-复制", copy.getCategoryName());
		assertFalse(copy.getId().equals(category.getId()));

		List<MaterialDirectory> copied = service().listMaterialDirectory(copy.getId());
		assertEquals(2, copied.size());
		// The listing order is not relied on: the copied top is the one whose parentid is null.
		MaterialDirectory copiedTop = copied.get(0).getParentid() == null ? copied.get(0) : copied.get(1);
		MaterialDirectory copiedChild = copied.get(0) == copiedTop ? copied.get(1) : copied.get(0);
		assertEquals("子目录", copiedChild.getDirectoryName());
		assertFalse(copiedTop.getId().equals(top.getId()) || copiedChild.getId().equals(child.getId()));
		// The copied child must point at the copied top, not at the original.
		assertEquals(copiedTop.getId(), copiedChild.getParentid());
		// The original directories must stay as they were, both in count and in parent.
		assertEquals(2, service().listMaterialDirectory(category.getId()).size());
		assertEquals(top.getId(), service().getMaterialDirectory(child.getId()).getParentid());
	}

	@Test
	public void savesDirectoryOntoStoredOne() throws Exception {
		MaterialDirectory stored = directory(category("目录"), "旧名", null);
		// Only the id and a new name are set; the test checks only that the name reaches the
		// stored directory.
		MaterialDirectoryEntity change = new MaterialDirectoryEntity();
		change.setId(stored.getId());
		change.setDirectoryName("新名");
		service().saveMaterialDirectory(change);
		assertEquals("新名", service().getMaterialDirectory(stored.getId()).getDirectoryName());
	}

	@Test
	public void turnsRelationsIntoDTOs() {
		MaterialRelationEntity first = new MaterialRelationEntity(1);
		first.setRelationName(2);
		first.setRelationType(3);
		first.setSourceBusinessId(4);
		first.setSourceMaterialCategoryId(5);
		first.setSourceMaterialDirectoryId(6);
		first.setTargetBusinessId(7);
		first.setTargetMaterialCategoryId(8);
		first.setTargetMaterialDirectoryId(9);
		MaterialRelationEntity second = new MaterialRelationEntity(10);
		// The second relation leaves most fields unset; fastjson leaves out null fields by
		// default, so both sides must agree on what is missing.
		second.setRelationType(11);

		List<Object> dtos = MaterialDTOConverter.toDTO(Arrays.asList(first, second));
		// Compared through JSON, so each DTO must expose the same property names and values as its
		// entity.
		assertEquals(JSON.toJSONString(Arrays.asList(first, second)), JSON.toJSONString(dtos));
	}
}
