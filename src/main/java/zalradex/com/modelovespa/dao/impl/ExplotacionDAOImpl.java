/*
 * Answers lookups on Explotacion records in the db4o store from accessDb(). The records are keyed
 * by a composite FicadiPK that holds explo and idFami. Most finders pass a native Predicate that
 * db4o evaluates on each stored record, while the per-user listings use SODA queries on the
 * usuario field with optional sorting. Many finders wrap the query in try/catch and turn any
 * exception into null. Callers therefore need to handle a null result as well as an empty list.
 * Some finders combine idFami with either a substring or a numeric slice of explo.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.dao.ExplotacionDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Explotacion;
import zalradex.com.modelovespa.server.servicio.FicadiPK;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.ArrayList;
import java.util.List;

public class ExplotacionDAOImpl extends
		Db4oGenericDAOImpl<Explotacion, FicadiPK> implements ExplotacionDAO {

	@Override
	public Explotacion findByExploIdFamiRepeat(final String explo,
			final String idFami,final String usuario) {
		try {
			// All three fields must be equal: idFami and explo from the key, and usuario from the
			// record.
			List<Explotacion> explotaciones = accessDb().query(
					new Predicate<Explotacion>() {

						@Override
						public boolean match(Explotacion explotacion) {
							return explotacion.getId().getIdFami().equals(idFami)
									&& explotacion.getUsuario().equals(usuario)
									&& explotacion.getId().getExplo().equals(explo);
						}
					});

			List<Explotacion> listExplotaciones = new ArrayList<Explotacion>();
			if (explotaciones != null) {
				for (Explotacion explotacion : explotaciones) {
					listExplotaciones.add(explotacion);
				}
			}

			// get(0) on an empty list throws IndexOutOfBoundsException, which the catch below
			// turns into null. So no match and a query failure look the same to the caller.
			return listExplotaciones.get(0);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public Explotacion findByExploIdFami(final String explo, final String idFami) {
		try{
			List<Explotacion> explotaciones = accessDb().query(
				new Predicate<Explotacion>() {
	
					@Override
					public boolean match(Explotacion explotacion) {
						// This is the same as findByExploIdFamiRepeat without the usuario
						// condition, so records from any user can match.
						return explotacion.getId().getIdFami().equals(idFami) &&  explotacion.getId().getExplo().equals(explo);
					}
				});
	
			List<Explotacion> listExplotaciones = new ArrayList<Explotacion>();
			if(explotaciones != null){
				for(Explotacion explotacion : explotaciones){
					listExplotaciones.add(explotacion);
				}
			}
	
			return listExplotaciones.get(0);
		}catch (Exception e) {
			return null;
		}
	}

	@Override
	public Explotacion findByIDExplo(final FicadiPK id) {
		// Returns null when no record has the given id.
		List<Explotacion> explotaciones = accessDb().query(new Predicate<Explotacion>() {

			@Override
			public boolean match(Explotacion explotacion) {
				// Matching relies on FicadiPK.equals for the whole key.
				return explotacion.getId().equals(id);
			}
		});
		
		return explotaciones.isEmpty() ? null : explotaciones.get(0);
	}

	@Override
	public List<Explotacion> findByCea(final String cea) {
		List<Explotacion> explotaciones = null;
		
		try{
			explotaciones = accessDb().query(new Predicate<Explotacion>() {
	
				@Override
				public boolean match(Explotacion explotacion) {
					// Matching is by substring: cea "123" matches explo "AB12345". An empty cea
					// matches every record, because indexOf of "" is 0.
					return explotacion.getId().getExplo().indexOf(cea) > -1;
				}
			});
		}catch (Exception e) {
			// A failed query gives null here instead of an empty list.
			explotaciones = null;
		}
		
		return explotaciones;
	}

	@Override
	public List<Explotacion> findByCMonte(long cMonte) {
		return null;
	}

	@Override
	public List<Explotacion> findByCPar(long cPar) {
		return null;
	}
	
	@Override
	public List<Explotacion> findByCParIdFami(long cPar,final String idFami) {
		return null;
	}

	@Override
	public List<Explotacion> findByCMonteIdFami(long cMonte, final String idFami) {
		List<Explotacion> explotaciones = null;
		
		try{
			// Compares idFami by value;
			// cMonte is not used.
			explotaciones = accessDb().query(new Predicate<Explotacion>() {
	
				@Override
				public boolean match(Explotacion explotacion) {
					return TextUtils.equals(explotacion.getId().getIdFami(), idFami);
				}
			});
		}catch (Exception e) {
			explotaciones = null;
		}
		
		return explotaciones;
	}

	@Override
	public List<Explotacion> findByCMonteNoExploIdFami(long cMonte, final String explo, final String idFami) {
		List<Explotacion> explotaciones = null;
		
		try{
			// Both comparisons are by value; cMonte is not used.
			explotaciones = accessDb().query(new Predicate<Explotacion>() {
	
				@Override
				public boolean match(Explotacion explotacion) {
					// Keeps the records of the given family whose explo differs from the one
					// passed in, so the given record is left out of the result.
					return TextUtils.equals(explotacion.getId().getIdFami(), idFami) && !TextUtils.equals(explotacion.getId().getExplo(), explo);
				}
			});
		}catch (Exception e) {
			explotaciones = null;
		}
		
		return explotaciones;
	}

	@Override
	public List<Explotacion> findByClugar(long clugar) {
		return null;
	}
	
	@Override
	public List<Explotacion> findByClugarIdFami(long clugar,final String idFami) {
		List<Explotacion> explotaciones = null;
		
		try{
			// Value comparison on idFami; clugar is not used.
			explotaciones = accessDb().query(new Predicate<Explotacion>() {
	
				@Override
				public boolean match(Explotacion explotacion) {
					return TextUtils.equals(explotacion.getId().getIdFami(), idFami);
				}
			});
		}catch (Exception e) {
			explotaciones = null;
		}
		
		return explotaciones;
	}

	@Override
	public List<Explotacion> findByIdFami(long id, String idFami) {
		return null;
	}

	@Override
	public List<Explotacion> findByMuClave(final long muClave) {
		List<Explotacion> explotaciones = null;
		
		try{
			// Characters 2 to 6 of explo are read as a number: explo "AB01234XYZ" gives 1234. A
			// shorter explo does not match.
			explotaciones = accessDb().query(new Predicate<Explotacion>() {
	
				@Override
				public boolean match(Explotacion explotacion) {
					return explotacion.getId().getExplo().length() >= 7 && Long.parseLong(explotacion.getId().getExplo().substring(2, 7)) == muClave;
				}
			});
		}catch (Exception e) {
			explotaciones = null;
		}
		
		return explotaciones;
	}
	
	@Override
	public List<Explotacion> findByMuClaveIdFami(final long muClave,final String idFami) {
		List<Explotacion> explotaciones = null;
		
		try{
			explotaciones = accessDb().query(new Predicate<Explotacion>() {
	
				@Override
				public boolean match(Explotacion explotacion) {
					// Needs an equal idFami and the same numeric slice as findByMuClave.
					return TextUtils.equals(explotacion.getId().getIdFami(), idFami) && Long.parseLong(explotacion.getId().getExplo().substring(2, 7)) == muClave;
				}
			});
		}catch (Exception e) {
			// Any exception that reaches this catch, including one from parsing, makes the whole
			// result null.
			explotaciones = null;
		}
		
		return explotaciones;
	}

	@Override
	public List<Explotacion> findByNombreExplo(String nombreExplo) {
		return null;
	}

	@Override
	public List<Explotacion> getListExploByEstado(String estado) {
		return null;
	}

	@Override
	public List<Explotacion> getListExploByFechaAsc(String fecha) {
		return null;
	}

	@Override
	public List<Explotacion> getListExploByFechaDesc(String fecha) {
		return null;
	}

	@Override
	public List<Explotacion> getListExploByMinicipio(String municipio) {
		return null;
	}

	@Override
	public List<Explotacion> getListExploByPais(String pais) {
		return null;
	}

	@Override
	public List<Explotacion> getListExploByTitular(String titular) {
		return null;
	}

	@Override
	public List<Explotacion> getListExploByUser(final String user,boolean isOrdenar) {
		Query query = accessDb().query();
        query.constrain(Explotacion.class);
        query.descend("usuario").constrain(user);
        // With isOrdenar, records are sorted by rega in descending order, because segunda is
        // compared to primera. Without it, the order is the one db4o returns.
        if (isOrdenar) {
			return query.sortBy(new QueryComparator<Explotacion>() {
				
				@Override
				public int compare(Explotacion primera, Explotacion segunda) {
					return segunda.getRega().compareTo(primera.getRega());
				}
			}).execute();
		}else {
			return query.execute();
		}
	}

	@Override
	public List<Explotacion> getListExploIdFami(final String explo,
			final String idFami) {
		List<Explotacion> explotaciones = null;
		try {
			explotaciones = accessDb().query(new Predicate<Explotacion>() {

				@Override
				public boolean match(Explotacion explotacion) {
					// Both key parts are compared with equals.
					return explotacion.getId().getExplo().equals(explo)
							&& explotacion.getId().getIdFami().equals(idFami);
				}
			});
		} catch (Exception e) {
			explotaciones = null;
		}

		// The matches are copied into a new ArrayList, so the caller gets a plain list that it can
		// modify.
		List<Explotacion> list = new ArrayList<Explotacion>();
		for (Explotacion explotacion : explotaciones) {
			list.add(explotacion);
		}

		return list;

	}

	@Override
	public List<Explotacion> getListExploByRega(final String user) {
		Query query = accessDb().query();
        query.constrain(Explotacion.class);
        query.descend("usuario").constrain(user);
        return query.sortBy(new QueryComparator<Explotacion>() {
			
			@Override
			public int compare(Explotacion primera, Explotacion segunda) {
				// Orders by the last four characters of the code when both are long enough
				if (primera.getId().getExplo().length() >= 4
						&& segunda.getId().getExplo().length() >= 4) {
					// Example: explo "AB001234" against "CD005678" compares "1234" with "5678", so
					// the first sorts earlier; the result is ascending. If either code is shorter
					// than four characters, the full strings are compared instead.
					return (primera.getId().getExplo().substring(
							primera.getId().getExplo().length() - 4, primera.getId()
									.getExplo().length()))
							.compareTo((segunda.getId().getExplo()
									.substring(segunda.getId().getExplo().length() - 4, segunda.getId().getExplo().length())));
				} else
					return primera.getId().getExplo().compareTo(segunda.getId().getExplo());
			}
		}).execute();
	}

	@Override
	public List<Explotacion> findByUserAndModeMount(final String usuario,final String modo_monte) {
		List<Explotacion> explotaciones;
		explotaciones = accessDb().query(new Predicate<Explotacion>() {
			
			@Override
			public boolean match(Explotacion explotacion) {
				// The usuario must be equal and the stored modo_monte must be non-empty and equal
				// to the argument, so an empty modo_monte argument returns no records.
				return explotacion.getUsuario().equals(usuario) && !TextUtils.isEmpty(explotacion.getModo_monte()) && explotacion.getModo_monte().equals(modo_monte);
			}
		});
		
		return explotaciones;
	}
	
	@Override
	public List<Explotacion> findByUserAndUpgrade(final String usuario,final String updgrade) {
		List<Explotacion> explotaciones;
		explotaciones = accessDb().query(new Predicate<Explotacion>() {
			
			@Override
			public boolean match(Explotacion explotacion) {
				// Same rule for upgrade: records with a null or empty stored upgrade are excluded.
				return explotacion.getUsuario().equals(usuario) && !TextUtils.isEmpty(explotacion.getUpgrade()) && explotacion.getUpgrade().equals(updgrade);
			}
		});
		
		return explotaciones;
	}

}
