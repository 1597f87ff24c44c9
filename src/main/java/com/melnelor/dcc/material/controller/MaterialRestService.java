/*
 * REST controller registered under the V1 material base path and grouped under a Swagger tag; it
 * declares no handler methods.
 */
package com.melnelor.dcc.material.controller;

import io.swagger.annotations.Api;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = { "API-DCC-材料清单" })
@RestController
@RequestMapping(MaterialRestURL.V1)
public class MaterialRestService {
}
