/*
 * Spring MVC endpoints under "material" that save, list and delete material directories through
 * MaterialService. Each handler answers by writing JSON to the response with the inherited
 * writeJson rather than returning a view. Save and delete reply with a map of a boolean "state"
 * and a "message", while listing replies with the directories folded into a parent–child tree. An
 * IOException while writing is logged and not rethrown.
 */
package com.melnelor.dcc.material.controller;

import com.alibaba.fastjson.JSON;
import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.bdf.util.log.Loggers;
import com.melnelor.bdf.util.string.StringUtil;
import com.melnelor.dcc.material.entity.model.MaterialDirectory;
import com.melnelor.dcc.material.entity.model.MaterialDirectoryEntity;
import com.melnelor.dcc.material.service.MaterialService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("material")
public class MaterialController extends LoggedinController{

	@Resource
	private MaterialService materialService;
	
	@RequestMapping(value = "/save")
	public void save(HttpServletRequest request, HttpServletResponse response, @RequestParam(value = "jsonString") String jsonString) {
		Map<String, Object> result = new HashMap<String, Object>();
		// The JSON is bound to the concrete entity class, so the parsed object can be handed
		// straight to the service.
		MaterialDirectory materialTemplate = JSON.parseObject(jsonString, MaterialDirectoryEntity.class);
		String message = "";
		// Both checks run and the later one overwrites the message. A request with a bad category
		// id and an empty name therefore reports only the name error.
		if (materialTemplate.getMaterialCategoryId() == null || materialTemplate.getMaterialCategoryId() <= 0)
			message = "无效的材料清单ID：" + materialTemplate.getMaterialCategoryId();
		if (StringUtil.isEmpty(materialTemplate.getDirectoryName()))
			message = "应用名称不能为空！";
		
		if (StringUtil.isNotEmpty(message)) {
			result.put("state", false);
			result.put("message", message);
			try {
				this.writeJson(response, result);
			} catch (IOException e) {
				Loggers.error(this, e);
			}
			return;
		}
		
		// A null or non-positive id means a new record, and any other id means an update. The
		// object the service returns, not the parsed one, is what gets sent back.
		if (materialTemplate.getId() == null || materialTemplate.getId() <= 0)
			materialTemplate = materialService.addMaterialDirectory(materialTemplate);
		else
			materialTemplate = materialService.updateMaterialDirectory(materialTemplate);
		
		result.put("state", true);
		result.put("message", materialTemplate);
		
		try {
			this.writeJson(response, result);
		} catch (IOException e) {
			Loggers.error(this, e);
		}
	}
	
	
	@RequestMapping("/getMaterialTemplates")
	public void getMaterialTemplates(HttpServletRequest request, HttpServletResponse response, @RequestParam(value = "categoryId", required = true) Integer categoryId) {
		List<MaterialDirectory> mtlist = materialService.listMaterialDirectory(categoryId);
		List<MaterialDirectory> clist = new ArrayList<MaterialDirectory>();
		// Each directory first gets a fresh children list. Every directory whose parentid equals
		// its id is then attached and also recorded in clist. With ids 1, 2 and 3, where 2 has
		// parentid 1 and 3 has parentid 2, 1 gets [2], 2 gets [3], and clist ends as [2, 3].
		for (MaterialDirectory mt : mtlist) {
			mt.setChildren(new ArrayList<MaterialDirectory>());
			for (MaterialDirectory mtc : mtlist) {
				if (mt.getId().equals(mtc.getParentid()) && mt.getId() != mtc.getId()) {
					mt.getChildren().add(mtc);
					clist.add(mtc);
				}
			}
		}
		// Taking the attached directories out of the top level leaves only [1], with 2 and 3
		// reachable through children. A directory whose parentid matches no id stays at the top
		// level.
		for (MaterialDirectory mt : clist)
			mtlist.remove(mt);
		
		try {
			this.writeJson(response, mtlist);
		} catch (IOException e) {
			Loggers.error(this, e);
		}
	}

	
	@RequestMapping("/deleteMaterialTemplate")
	public void deleteMaterialTemplate(HttpServletRequest request, HttpServletResponse response, @RequestParam(value = "id", required = true) Integer id) {
		// Success is written once the service call returns. An exception from the service
		// propagates out of the handler before any response is written.
		materialService.deleteMaterialDirectory(id);
		
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("state", true);
		result.put("message", "");
		
		try {
			this.writeJson(response, result);
		} catch (IOException e) {
			Loggers.error(this, e);
		}
	}
}
